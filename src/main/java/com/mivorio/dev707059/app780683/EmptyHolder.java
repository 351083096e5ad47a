/*
 * A final class with no members, so it holds no state.
 */
package com.mivorio.dev707059.app780683;

public final class EmptyHolder {

}
