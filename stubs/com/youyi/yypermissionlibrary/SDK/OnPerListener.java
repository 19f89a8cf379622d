// Stand-in for the maker's permission library (yypermissionlibrary): a permission request's answer.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOk, String data);
}
