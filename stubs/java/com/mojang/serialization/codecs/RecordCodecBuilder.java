// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec of seven named fields, as a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only seven-field groups exist here; DFU's Instance.group takes one to sixteen fields.
         */
        public <A, B, C, D, E, F, G> Group<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f,
                RecordCodecBuilder<O, G> g) {
            return new Group<>(List.of(a, b, c, d, e, f, g));
        }
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    public record Group<O, A, B, C, D, E, F, G>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function7<A, B, C, D, E, F, G, O> constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                fields.forEach(field -> json.add(field.field.name, field.encode(value)));
                return json;
            }, json -> {
                Object[] v = fields.stream().map(field -> field.field.decode(json.getAsJsonObject())).toArray();
                return constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]);
            });
        }
    }

    private JsonElement encode(O value) {
        return field.codec.encode(getter.apply(value));
    }
}
