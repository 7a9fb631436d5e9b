// Stand-in for DataFixerUpper's MapCodec: one named field of a record.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    public final String name;
    public final Codec<A> codec;
    private final A fallback;

    MapCodec(String name, Codec<A> codec, A fallback) {
        this.name = name;
        this.codec = codec;
        this.fallback = fallback;
    }

    /** A missing or unreadable field gives the value instead. */
    public MapCodec<A> orElse(A value) {
        return new MapCodec<>(name, codec, value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * A failure here is thrown as a RuntimeException, whereas DataFixerUpper's decode returns it
     * in a DataResult.
     */
    public A decode(JsonObject json) {
        try {
            return codec.decode(json.get(name));
        } catch (RuntimeException exception) {
            if (fallback == null) throw exception;
            return fallback;
        }
    }
}
