/*
 * Declares a package-private class with no fields or methods.
 */
package com.daldemex.commoncomponent.qrscan.decoding;

class EmptyHolder {

}
