/*
 * Checks whether ConfigData's current user counts as logged in, meaning the user has a non-empty
 * customer id. Two overloads also open the login dialog when the user is not logged in. They
 * return false at once, without waiting for the dialog.
 */
package com.miteren.xyt.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.system.ConfigData;
import com.miteren.xyt.view.UserLoginDialog;

public class UserStateTools {

    public static boolean justUserLogin(Activity activity, DialogInterface.OnDismissListener dismissListener){

        T_User user = ConfigData.getCurrentUser();
        // A null or empty customer id both count as logged out.
        if(TextUtils.isEmpty(user.getCustomerId())){
            UserLoginDialog userLoginDialog = new UserLoginDialog(activity);
            userLoginDialog.showDialog(dismissListener);
            return false;
        }
        return true;
    }

    public static boolean justUserLogin(Activity activity){

        T_User user = ConfigData.getCurrentUser();
        if(TextUtils.isEmpty(user.getCustomerId())){
            UserLoginDialog userLoginDialog = new UserLoginDialog(activity);
            // A null listener leaves the dialog builder without a dismiss listener.
            userLoginDialog.showDialog(null);
            return false;
        }
        return true;
    }


    public static boolean justUserLogin(){

        T_User user = ConfigData.getCurrentUser();
        // This overload only checks and never shows a dialog.
        if(!TextUtils.isEmpty(user.getCustomerId())){
            return true;
        }
        return false;
    }

}
