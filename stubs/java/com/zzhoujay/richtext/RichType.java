// Stand-in for RichText 3.0 (not served): the kind of source text.
package com.zzhoujay.richtext;

public enum RichType {
    html, markdown
}
