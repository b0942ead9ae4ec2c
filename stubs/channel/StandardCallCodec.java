// Stand-in for the Flutter embedding's standard method codec: values in the standard binary message
// format (little-endian; null, booleans, int, long, double, String, byte[], List, Map), method calls as
// name then arguments, and envelopes as 0 + result or 1 + code, message, details[, stack trace].
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ReplyException;

public final class StandardCallCodec implements CallCodec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec();

    @Override
    public ByteBuffer encode(Object message) {
        if (message == null) {
            return null;
        }
        return encodeValues(new ByteArrayOutputStream(), message);
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Always reads little-endian, and does not reject bytes left after the value, which
        // Flutter's StandardMessageCodec does.
        message.order(ByteOrder.LITTLE_ENDIAN);
        return read(message);
    }

    @Override
    public ByteBuffer encodeCall(IncomingCall call) {
        return encodeValues(new ByteArrayOutputStream(), call.method, call.arguments);
    }

    @Override
    public IncomingCall decodeCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = read(message);
        Object arguments = read(message);
        if (method instanceof String && !message.hasRemaining()) {
            return new IncomingCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        return encodeValues(flag(0), result);
    }

    @Override
    public ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails) {
        return encodeValues(flag(1), errorCode, errorMessage, errorDetails);
    }

    @Override
    public ByteBuffer encodeError(String errorMessage, String stackTrace) {
        // Fixes the code to "error" and the details to null, where Flutter's version takes both as
        // arguments.
        return encodeValues(flag(1), "error", errorMessage, null, stackTrace);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = envelope.get();
        if (flag == 0) {
            // Returns without checking for bytes after the result, which Flutter's
            // StandardMethodCodec does check.
            return read(envelope);
        } else if (flag == 1) {
            Object code = read(envelope);
            Object message = read(envelope);
            Object details = read(envelope);
            // Casts code and message unchecked and ignores leftover bytes; Flutter's codec reports
            // a corrupted envelope when the code is not a String or bytes remain.
            throw new ReplyException((String) code, (String) message, details);
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private static ByteArrayOutputStream flag(int flag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(flag);
        return out;
    }

    private static ByteBuffer encodeValues(ByteArrayOutputStream out, Object... values) {
        for (Object value : values) {
            write(out, value);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    private static void writeInt(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeInt(out, size, 2);
        } else {
            out.write(255);
            writeInt(out, size, 4);
        }
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeInt(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeInt(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(6);
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeInt(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            out.write(8);
            writeSize(out, ((byte[]) value).length);
            out.write((byte[]) value, 0, ((byte[]) value).length);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List) value).size());
            for (Object item : (List) value) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map) value).size());
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Also rejects BigInteger and int, long, float and double arrays, which Flutter's
            // StandardMessageCodec writes.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static Object read(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        byte type = buffer.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                buffer.position((buffer.position() + 7) & ~7);
                return buffer.getDouble();
            case 7:
            case 8: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return type == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case 12: {
                int size = readSize(buffer);
                List list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(read(buffer), read(buffer));
                }
                return map;
            }
            default:
                // Flutter's codec also reads BigInteger and typed-array values; this stub treats
                // their type bytes as corrupt.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
