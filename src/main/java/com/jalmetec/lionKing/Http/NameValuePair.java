/*
 * A name paired with a string value, both read through getters.
 */
package com.jalmetec.lionKing.Http;

public interface NameValuePair {
    public String getName();

    public String getValue();
}
