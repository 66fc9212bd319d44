/*
 * Returns the video and audio type drawables, in that order, as a fixed-size list.
 */
package com.zenreria.zdzq.data;

import com.zenreria.zdzq.R;

import java.util.Arrays;
import java.util.List;

public class TypeDataSource {

    public static List<Integer> getTypes() {
        return Arrays.asList(R.drawable.type_video, R.drawable.type_audio);
    }
}
