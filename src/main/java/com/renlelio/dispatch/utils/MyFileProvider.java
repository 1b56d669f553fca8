/*
 * Subclass of the support library's FileProvider that adds no code, so it serves files exactly as
 * FileProvider does.
 */
package com.renlelio.dispatch.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
