/*
 * Writes objects to out in the protobuf wire format. encodeValue dispatches on a value's runtime
 * type and writes a tag (field number shifted left 3, ORed with the wire type) followed by a
 * varint, fixed-width or length-delimited payload. Nested messages go through encodeNested, which
 * runs the encoder twice: once into a CountingOutputStream to learn the length, then into the real
 * stream. Registered encoders call back into this object, so out and frameWriter are shared state.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.proto.a_2;
import app.proto.d_2;
import app.proto.e_2;
import app.proto.h_2;

public final class ProtobufEncoder implements xa.e_2 {
    /**
     * KEY_DESCRIPTOR and VALUE_DESCRIPTOR carry field numbers 1 and 2 in unmodifiable maps keyed
     * by d_2.class, which is the lookup getFieldNumber uses.
     */
    public static final xa.c_2 KEY_DESCRIPTOR;
    public static final e_2 MAP_ENTRY_ENCODER;
    public static final xa.c_2 VALUE_DESCRIPTOR;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Not final because encodeNested points it at a counter during the measuring pass and restores
     * it afterwards.
     */
    public OutputStream out;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final xa.d_2 fallbackEncoder;
    /**
     * A single instance is reused for every valueEncoders call, so encodeValue resets its a, b and
     * c fields before each use.
     */
    public final h_2 frameWriter = new h_2(this);

    static {
        a_2 field1 = new a_2(1);
        HashMap hashMap1 = new HashMap();
        hashMap1.put(d_2.class, field1);
        xa.c_2 fieldDescriptor = new xa.c_2("key", Collections.unmodifiableMap(new HashMap(hashMap1)));
        KEY_DESCRIPTOR = fieldDescriptor;
        a_2 field2 = new a_2(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(d_2.class, field2);
        xa.c_2 fieldDescriptor2 = new xa.c_2("value", Collections.unmodifiableMap(new HashMap(hashMap2)));
        VALUE_DESCRIPTOR = fieldDescriptor2;
        MAP_ENTRY_ENCODER = new e_2(0);
    }

    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, xa.d_2 objectEncoder) {
        this.out = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = objectEncoder;
    }

    /**
     * Throws xa.b_2 when the descriptor has no d_2.class entry, so every descriptor passed to the
     * write methods needs one.
     */
    public static int getFieldNumber(xa.c_2 fieldDescriptor) {
        d_2 annotation = (d_2) fieldDescriptor.b.get(d_2.class);
        if (annotation != null) {
            return ((a_2) annotation).a;
        }
        throw new xa.b_2("Field has no @Protobuf config");
    }

    /**
     * Writes wire type 0, so the low three bits of the tag stay zero. With ignoreDefault set, a
     * zero value writes nothing at all, not even the tag; a negative i comes out of writeVarint32
     * as five bytes.
     */
    public final void encodeTagged(xa.c_2 fieldDescriptor, int i, boolean ignoreDefault) throws IOException {
        if (ignoreDefault && i == 0) {
            return;
        }
        d_2 annotation = (d_2) fieldDescriptor.b.get(d_2.class);
        if (annotation != null) {
            writeVarint32(((a_2) annotation).a << 3);
            writeVarint32(i);
        } else {
            throw new xa.b_2("Field has no @Protobuf config");
        }
    }

    public final void encodeValue(xa.c_2 fieldDescriptor, Object obj, boolean ignoreDefault) throws IOException {
        d_2 annotation;
        byte[] data2;
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!ignoreDefault || charSequence.length() != 0) {
                data2 = charSequence.toString().getBytes(UTF_8);
            } else {
                return;
            }
        } else if (obj instanceof Collection) {
            // Each element becomes its own field under the same number, with ignoreDefault false
            // so that zeros and empty strings still appear. Null elements are dropped by the null
            // check above.
            for (Object obj2 : (Collection) obj) {
                encodeValue(fieldDescriptor, obj2, false);
            }
            return;
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                // Each entry is written as a nested length-delimited message by MAP_ENTRY_ENCODER,
                // under the map's field number.
                encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }
            return;
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            if (ignoreDefault && doubleValue == 0.0d) {
                return;
            }
            // Wire type 1 is followed by eight little-endian bytes; for example, field 4 gives the
            // tag (4 << 3) | 1 = 33, and a Float uses wire type 5 with four bytes.
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            return;
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (ignoreDefault && floatValue == 0.0f) {
                return;
            }
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return;
        } else if (obj instanceof Number) {
            // Any other Number is widened to long and written as a varint, so a negative int takes
            // ten bytes through writeVarint64.
            long longValue = ((Number) obj).longValue();
            if (ignoreDefault && longValue == 0) {
                return;
            }
            annotation = (d_2) fieldDescriptor.b.get(d_2.class);
            if (annotation == null) {
                throw new xa.b_2("Field has no @Protobuf config");
            }
            writeVarint32(((a_2) annotation).a << 3);
            writeVarint64(longValue);
            return;
        } else if (obj instanceof Boolean) {
            encodeTagged(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, ignoreDefault);
            return;
        } else if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            if (!ignoreDefault || bArr.length != 0) {
                data2 = bArr;
            } else {
                return;
            }
        } else {
            // Lookups use the exact runtime class, so a subclass of a registered type falls
            // through to the checks below. objectEncoders take precedence over valueEncoders.
            xa.d_2 objectEncoder3 = (xa.d_2) this.objectEncoders.get(obj.getClass());
            if (objectEncoder3 != null) {
                encodeNested(objectEncoder3, fieldDescriptor, obj, ignoreDefault);
                return;
            }
            xa.f_2 valueEncoder2 = (xa.f_2) this.valueEncoders.get(obj.getClass());
            if (valueEncoder2 != null) {
                h_2 inline = this.frameWriter;
                inline.a = false;
                inline.c = fieldDescriptor;
                inline.b = ignoreDefault;
                valueEncoder2.a(obj, inline);
                return;
            } else if (obj instanceof q5.c_2) {
                // Here and for enums ignoreDefault is forced to true, so a z of 0 or the enum
                // constant with ordinal 0 writes nothing.
                encodeTagged(fieldDescriptor, ((q5.c_2) obj).z, true);
                return;
            } else if (obj instanceof Enum) {
                encodeTagged(fieldDescriptor, ((Enum) obj).ordinal(), true);
                return;
            } else {
                encodeNested(this.fallbackEncoder, fieldDescriptor, obj, ignoreDefault);
                return;
            }
        }
        // Length-delimited payload: tag, length, bytes
        writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
        // For example, "hi" in field 3 gives the bytes 0x1A 0x02 followed by the two characters.
        writeVarint32(data2.length);
        this.out.write(data2);
    }

    @Override
    public final xa.e_2 c(xa.c_2 fieldDescriptor, long j) throws IOException {
        if (j == 0) {
            return this;
        }
        d_2 annotation = (d_2) fieldDescriptor.b.get(d_2.class);
        if (annotation != null) {
            writeVarint32(((a_2) annotation).a << 3);
            writeVarint64(j);
            return this;
        }
        throw new xa.b_2("Field has no @Protobuf config");
    }

    @Override
    public final xa.e_2 d(xa.c_2 fieldDescriptor, Object obj) throws IOException {
        encodeValue(fieldDescriptor, obj, true);
        return this;
    }

    public final void encodeNested(xa.d_2 objectEncoder, xa.c_2 fieldDescriptor, Object obj, boolean ignoreDefault) throws IOException {
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.count = 0;
        long j;
        try {
            // First pass only measures the encoded length
            OutputStream original = this.out;
            this.out = countingOutputStream;
            try {
                // Everything the encoder writes to out, including nested calls back into this
                // object, lands in the counter instead of the real stream. The finally block
                // restores out even if the encoder throws.
                objectEncoder.a(obj, this);
            } finally {
                this.out = original;
            }
            j = countingOutputStream.count;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable th3) {
                th.addSuppressed(th3);
            }
            throw th;
        }
        countingOutputStream.close();
        // An empty nested message is left out only when ignoreDefault is set; otherwise a tag with
        // length 0 is written.
        if (ignoreDefault && j == 0) {
            return;
        }
        writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(j);
        // The second run writes to the real stream, so the encoder must produce the same bytes
        // both times. Each nesting level doubles the calls, so a message nested n levels deep runs
        // its innermost encoder 2^n times.
        objectEncoder.a(obj, this);
    }

    public final void writeVarint32(int i) throws IOException {
        // Emits 7 bits per byte, lowest group first, and sets the high bit on all but the last
        // byte; for example, 300 becomes 0xAC 0x02. The >>> shift makes negatives end after five
        // bytes, or ten in writeVarint64.
        while ((i & ~0x7F) != 0) {
            this.out.write((i & 0x7F) | 0x80);
            i >>>= 7;
        }
        this.out.write(i & 0x7F);
    }

    public final void writeVarint64(long j) throws IOException {
        while ((~0x7FL & j) != 0) {
            this.out.write((((int) j) & 0x7F) | 0x80);
            j >>>= 7;
        }
        this.out.write(((int) j) & 0x7F);
    }
}
