/*
 * Builds ACTION_SEND intents from the texts of a ShareInterface and starts them through the system
 * chooser. Each public method sets the MIME type, and shareImage also sets the stream. Both then
 * go through share, which adds the subject and a five-line body and launches the chooser from the
 * interface's context.
 */
package com.android.library.share;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the system's share chooser with the texts of a ShareInterface.
 */
public class ShareManager {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    private static final String PUBLISHER_LINK = "https://play.google.com/store/apps/developer?id=";

    private final ShareInterface shareInterface;

    public ShareManager(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }

    private String getText() {
        // The body has five lines: the app motto, the store link with the package name, the user
        // message, the publisher motto, and the publisher link built from getPublisherTitle.
        return shareInterface.getApplicationMoto() + "\n"
                + STORE_LINK + shareInterface.getPackageName() + "\n"
                + shareInterface.getUserMessage() + "\n"
                + shareInterface.getPublisherMoto() + "\n"
                + PUBLISHER_LINK + shareInterface.getPublisherTitle();
    }

    private void share(Intent intent) {
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInterface.getApplicationTitle());
        intent.putExtra(Intent.EXTRA_TEXT, getText());
        // The chooser's title is the app title, the same text as the subject. It is started from
        // whatever context getContext returns.
        shareInterface.getContext().startActivity(Intent.createChooser(intent, shareInterface.getApplicationTitle()));
    }

    /**
     * Shares the file at getFilePathName() as an image, with the text of shareText().
     */
    public void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareInterface.getFilePathName())));
        share(intent);
    }

    public void shareText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        share(intent);
    }
}
