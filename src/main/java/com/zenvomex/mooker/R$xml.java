/*
 * Holds the IDs of the two XML resources, entries 0 and 1 under the 0x7f05 prefix, which code
 * passes to Resources to get a parser over the compiled XML.
 */
package com.zenvomex.mooker;

public final class R$xml {
    public static final int mooker_widget=0x7f050000;
    public static final int setting_layout=0x7f050001;
}
