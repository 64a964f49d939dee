/* Stand-in for the Youku uploader SDK, which no registry serves. The compiled app only declares
 * a field of this type and never calls it, so the class has no members. */
package com.youku.uploader;

public class YoukuUploader {
    private YoukuUploader() {
    }
}
