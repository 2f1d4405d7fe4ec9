/*
 * Fieldless Gson target, so a parsed play reply carries no data.
 */
package com.cyvolio.testcling;

class PlayResponse {
    PlayResponse() {
    }
}
