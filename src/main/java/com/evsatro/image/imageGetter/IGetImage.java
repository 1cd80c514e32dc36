/*
 * Result callback of an image source: the chosen paths, or a failure message.
 */
package com.evsatro.image.imageGetter;

import java.util.List;

public interface IGetImage {
    void onSuccess(List<String> paths);

    void onFail(String message);
}
