package com.android.library.share;

import android.content.Context;

/**
 * What ShareManager puts into a share: the app, its publisher, the user's message and a file.
 */
public interface ShareInterface {

    String getApplicationMoto();

    String getApplicationTitle();

    Context getContext();

    String getFilePathName();

    String getPackageName();

    String getPublisherMoto();

    String getPublisherTitle();

    String getUserMessage();

    void setFilePathName(String filePathName);
}
