package org.pridavio.util;

import java.util.Map;

class StringMapToken extends a.a.a.c.a_2<Map<String, String>> {
}
