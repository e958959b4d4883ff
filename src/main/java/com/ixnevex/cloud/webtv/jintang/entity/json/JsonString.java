/*
 * Fixes the envelope's data type to a plain string.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

public class JsonString extends JsonData<String> {
}
