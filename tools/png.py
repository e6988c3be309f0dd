#!/usr/bin/env python3
"""Writes a placeholder PNG of one solid shape: png.py OUT.png SIZE RRGGBB [rect|circle|arrow|right|plus|minus]."""
import struct, sys, zlib

def png(path, size, rgb, shape):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            if shape == 'circle':
                on = (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0) ** 2
            elif shape == 'arrow':  # a left-pointing triangle
                on = x >= size * 0.25 and abs(y - c) <= (x - size * 0.25) * 0.8
            elif shape == 'right':  # a right-pointing triangle
                on = x <= size * 0.75 and abs(y - c) <= (size * 0.75 - x) * 0.8
            elif shape in ('plus', 'minus'):  # a bar across, and for plus one down too
                on = abs(y - c) <= size / 8.0 or shape == 'plus' and abs(x - c) <= size / 8.0
            else:
                on = True
            row += bytes([r, g, b, 255 if on else 0])
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
    data += chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

if __name__ == '__main__':
    png(sys.argv[1], int(sys.argv[2]), sys.argv[3], sys.argv[4] if len(sys.argv) > 4 else 'rect')
