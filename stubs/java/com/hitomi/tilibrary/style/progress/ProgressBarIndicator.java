// Stand-in for Transferee's ProgressBarIndicator (com.github.Hitomis:transferee): the loading
// progress style of the image viewer.
package com.hitomi.tilibrary.style.progress;

public class ProgressBarIndicator {
}
