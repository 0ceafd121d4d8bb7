/*
 * Opens a WeChat mini program whose id comes from R.string.wx_mini_program_id. The request goes
 * through an API object created with the app id in R.string.wx_app_id.
 */
package com.prinevia.dept.util;

import android.app.Activity;

import com.prinevia.dept.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class MyUtils {

    /**
     * Hands over to the WeChat mini program (WeChat opens it; without WeChat nothing happens).
     */
    public static void toXCX(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = activity.getString(R.string.wx_mini_program_id);
        // Selects the published build of the mini program, not a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
