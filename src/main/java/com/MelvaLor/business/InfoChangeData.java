package com.MelvaLor.business;

/**
 * One config change on its way to the engine: the kind (1 resource, 2 setting), key and value.
 */
final class InfoChangeData {
    final int type;
    final String key;
    final String value;

    InfoChangeData(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
