/*
 * Reads one shape item from a JSON object into a ShapeItem, handing nested values to point and
 * shape parsers.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import java.io.EOFException;

class ItemParser {

    /**
     * selectName returns each key's index in this list, which gives the switch cases: "nm" is 0
     * and "hd" is 4.
     */
    private static final JsonReader.Options JSON_KEYS = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    /**
     * The loop only calls hasNext, never beginObject or endObject, so the caller must already be
     * inside the object and must close it afterwards.
     */
    static ShapeItem parseItem(JsonReader reader, Composition composition) throws ParseException, EOFException {
        String name = null;
        AnimatablePointValue<PointF,PointF> position = null;
        AnimatableShape shape = null;
        ShapeStroke stroke = null;

        boolean hidden = false;
        // Missing keys leave their values null, and hidden stays false; unknown keys are skipped,
        // so extra fields do not break parsing.
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = PointValueParser.parsePointValue(reader, composition);
                    break;
                case 2:
                    shape = ShapeFactory.parseShape(reader, composition);
                    break;
                case 3:
                    stroke = ShapeFactory.parseStroke(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeItem(name, position, shape, stroke, hidden);
    }
}
