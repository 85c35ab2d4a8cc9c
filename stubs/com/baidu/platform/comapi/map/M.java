// Stand-in for com.baidu.platform.comapi.map.M (Baidu map SDK, not served): a stray import in the
// app's code that uses nothing of it, so an empty class.
package com.baidu.platform.comapi.map;

public class M {
}
