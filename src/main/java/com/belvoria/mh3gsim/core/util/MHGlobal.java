/*
 * An empty class with no members or behaviour.
 */
package com.belvoria.mh3gsim.core.util;

public class MHGlobal {
}
