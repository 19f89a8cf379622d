// Stand-in for the maker's screen-capture library (yyscreencutlibrary): the EventBus event that asks
// the app to bring its main screen up.
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
