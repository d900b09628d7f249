// Stand-in for Transferee's NumberIndexIndicator (com.github.Hitomis:transferee): the "n/m" page
// index style of the image viewer.
package com.hitomi.tilibrary.style.index;

public class NumberIndexIndicator {
}
