/*
 * Reads a shape fill object from animation JSON, key by key, into a ShapeFillModel. Recognised
 * keys set the name, color, opacity, enabled flag, fill rule and hidden flag, and any other key is
 * skipped. Missing values get defaults: opacity becomes a constant 100, and the fill rule becomes
 * winding.
 */
package com.dalreren.perftest;

import android.graphics.Path;

import java.io.EOFException;
import java.util.Collections;

class ShapeFillParser {
    /**
     * Option order defines the selectName indexes 0–5 used by the switch, so reordering these
     * names breaks the mapping.
     */
    private static final AnimJsonReader.Options NAMES = AnimJsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

    static ShapeFillModel parse(AnimJsonReader reader, ParsedComposition composition) throws AnimJsonException, EOFException {
        String name = null;
        AnimatableColor color = null;
        AnimatableInteger opacity = null;
        boolean fillEnabled = false;
        boolean hidden = false;
        // The default of 1 maps to WINDING below when the "r" key is absent.
        int fillRule = 1;

        while (reader.hasNext()) {
            switch(reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = AnimatableParser.parseColor(reader, composition);
                    break;
                case 2:
                    opacity = AnimatableParser.parseInteger(reader, composition);
                    break;
                case 3:
                    fillEnabled = reader.nextBoolean();
                    break;
                case 4:
                    fillRule = reader.nextInt();
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                // Unknown keys skip both the name and its value, so the reader stays aligned on
                // the next key.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // A fill without "o" gets a single keyframe holding 100; color has no default and may
        // remain null.
        if (opacity == null) {
            opacity = new AnimatableInteger(Collections.singletonList(new ValueKeyframe<>(Integer.valueOf(100))));
        }

        // Only a rule of 1 gives WINDING; any other value, such as 2 or 0, gives EVEN_ODD.
        android.graphics.Path.FillType fillType = fillRule == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
        return new ShapeFillModel(name, fillEnabled, fillType, color, opacity, hidden);

    }
}
