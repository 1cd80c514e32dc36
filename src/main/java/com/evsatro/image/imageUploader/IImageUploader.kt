/*
 * Progress callback of an upload; ImageUploader calls onFinish just before onSuccess or onFail.
 */
package com.evsatro.image.imageUploader

interface IImageUploader {
    fun onStart()
    fun onFinish()
    fun onSuccess(url: String)
    fun onFail(error: String)
}
