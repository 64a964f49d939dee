/* Stand-in for the Xiaomi push SDK, which no registry serves: the logger an app may hand to it. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
