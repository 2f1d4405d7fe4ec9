/*
 * Maps a parcelled definition byte to a VideoDefinition: 1, 2 and 3 give standard, high and super
 * high definition, while 4 and every other value, including 0, give AUTO_SELECT.
 */
package com.evlerio.airkan.common.definition;

public class DefinitionConverter {
    public static VideoDefinition fromByte(byte value) {
        if (1 == value) {
            return VideoDefinition.STANDARD_DEFINITION;
        } else if (2 == value) {
            return VideoDefinition.HIGH_DEFINITION;
        } else if (3 == value) {
            return VideoDefinition.SUPER_HIGH_DEFINITION;
        } else if (4 == value) {
            return VideoDefinition.AUTO_SELECT;
        } else {
            return VideoDefinition.AUTO_SELECT;
        }
    }
}
