/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.daldemex.cws.qrscan.decode;

class EmptyMarker
{
}
