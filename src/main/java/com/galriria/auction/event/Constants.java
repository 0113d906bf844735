/*
 * Final class with no members, so it holds no constants or behavior.
 */
package com.galriria.auction.event;

public final class Constants {
}
