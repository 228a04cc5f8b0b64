package com.pribezo.uhf.algorithms.hihash;

/**
 * Types that produce their own JSON text through toJSONString.
 */
interface JSONString {

	String toJSONString();
}
