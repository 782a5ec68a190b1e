// Stand-in for the Cocos2d-x Lua bridge: there is no Lua runtime here, so each call is logged
// with the function's name and value.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + value + ")");
        // Always 0 here, not the Lua function's result.
        return 0;
    }
}
