/*
 * Top-level helpers for a connectivity check, a no-internet alert, preference writes for the
 * preview image and wallpaper type, and window flags that block touch or lighten the status bar.
 */
package com.mf.mflatvia.utility

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

fun checkInternetConnection(context: Context) =
    context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true

fun showNoInternetDialog(activity: Activity) = AlertDialog.Builder(activity).setMessage("No internet connection").show()

fun edit(context: Context) = context.getSharedPreferences(AppConstants.APP_PREFS_CONTEXT, Context.MODE_PRIVATE).edit()

fun saveImageToPreview(context: Context, imageURI: String) = edit(context).putString(AppConstants.PREVIEW_IMAGE, imageURI).apply()

fun saveWallpaperType(context: Context, typeId: Int) = edit(context).putInt(AppConstants.WALLPAPER_TYPE, typeId).apply()

fun disableUserTouch(activity: Activity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

fun enableUserTouch(activity: Activity) = activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

fun setLightStatusBar(activity: Activity) {
    // Assigning replaces every other system UI visibility flag instead of adding this one.
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
