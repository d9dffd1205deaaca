package org.pridavio.util;

import java.util.Map;

class StringMapToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
}
