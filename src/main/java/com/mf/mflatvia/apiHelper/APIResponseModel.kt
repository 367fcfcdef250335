/*
 * Gson models for the stored API JSON: AppData entries hold Wallpapers whose imagePath values feed
 * online rotation.
 */
package com.mf.mflatvia.apiHelper

import com.google.gson.annotations.SerializedName

class APIResponseModel(@SerializedName("AppData") val appDataModels: List<AppDataModel>?)

class AppDataModel(@SerializedName("Wallpapers") val wallpapers: List<Wallpaper>)

class Wallpaper(val id: String, val title: String, val imagePath: String)
