// Stand-in for the Baidu Frontia cloud SDK: it only keeps the application context it is given.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    private static Context context;

    public static void initFrontiaApplication(Context appContext) {
        context = appContext;
    }
}
