/*
 * Definition levels that DefinitionConverter maps the byte codes 1 to 4 onto.
 */
package com.evlerio.airkan.common.definition;

public enum VideoDefinition {
    STANDARD_DEFINITION,      // 标清
    HIGH_DEFINITION,          // 高清
    SUPER_HIGH_DEFINITION,    // 超清
    AUTO_SELECT               // 自动选择
}
