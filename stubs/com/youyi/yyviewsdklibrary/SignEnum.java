// Stand-in for the maker's view library (yyviewsdklibrary): the signing identities isRightSign knows.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    drarovia
}
