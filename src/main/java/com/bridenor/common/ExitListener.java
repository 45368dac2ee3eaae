/*
 * BRIDENOR.exit calls ExitSuccess with "exit" once the platform resources are released.
 */
package com.bridenor.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
