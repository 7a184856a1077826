#!/usr/bin/env python3
# Makes the stand-in content server's data folder (run once: python3 make_data.py).
# Every image is a tiny solid-colour PNG; files the app names .webp or .jpg hold PNG bytes too
# (Android's decoders go by content, not by name).
#   stickers/<category>.zip          sticker categories (ResourceManager.downloadSticker), entries as
#                                    the pickers name them: 01.png.. (padded) or 1.png.. (cartoon)
#   shopping/bg_sticker_2/<c>.webp   category banners (ResourceManager.downloadBanner)
#   background_2/<name>.zip          a background pack, entries 1.jpg..N.jpg (each online BackgroundType)
#   shopping/background/<name>.png, <name>_1.png   the background shop's banners (json/shop/shop_bg.json)
#   shopping/banner/<pack>_<n>.png   the sticker shop's banners (json/shop/shop_sticker.json)
#   newFramer_2/<id>.zip             a downloadable frame (FramerPack), entries <id>.json and 1.png
#   groups/<name>.zip                sticker-store groups (StickerFiles), entries 1.data..N.data,
#   groups/<name>/{icon,banner,image}.png          and the group's pictures,
#   groups/<name>/thumbs/1.png..N.png               one preview a sticker (the store's detail screen)
import os, struct, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
STAMP = (2020, 1, 1, 0, 0, 0)


def png(rgb, size=16):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    row = b'\x00' + bytes(rgb + (255,)) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size, 9)) + chunk(b'IEND', b''))


def colour(i):
    return ((i * 67) % 256, (i * 131 + 80) % 256, (i * 199 + 160) % 256)


def write(rel, data):
    path = os.path.join(DATA, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def write_zip(rel, names, seed):
    path = os.path.join(DATA, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        for i, name in enumerate(names):
            z.writestr(zipfile.ZipInfo(name, STAMP), png(colour(seed + i)))


# StickerCategory.HOLIDAY: 24 stickers, ".png", names padded below 10.
write_zip('stickers/holiday.zip', ['%02d.png' % i for i in range(1, 25)], 1)
write('shopping/bg_sticker_2/holiday.webp', png(colour(1), 32))
# StickerCategory.CARTOON: 23 stickers, ".png", names not padded.
write_zip('stickers/cartoon.zip', ['%d.png' % i for i in range(1, 24)], 30)
write('shopping/bg_sticker_2/cartoon.webp', png(colour(30), 32))
# The online BackgroundTypes: N backgrounds 1.jpg..N.jpg (TOY: 20).
for seed, (name, count) in enumerate((('toy', 20), ('emoji', 16), ('ripple', 12), ('lovegreen', 15), ('colorful', 18),
                                      ('line', 14), ('yellow2', 10), ('autumn2', 10), ('triangle', 15), ('autumn', 10),
                                      ('yellow', 16), ('makeups', 16), ('kimo', 15), ('dessert', 21), ('halloween', 20),
                                      ('xmas', 22))):
    write_zip('background_2/%s.zip' % name, ['%d.jpg' % i for i in range(1, count + 1)], 60 + seed * 30)
    for k, banner in enumerate((name, name + '_1')):
        write('shopping/background/%s.png' % banner, png(colour(60 + seed * 30 + k), 32))
# The frames FramerPack downloads: the listing <id>.json names the one image.
for fid in (56, 55, 53, 59, 58, 60, 54, 57, 51, 50, 25, 41, 7, 31, 20, 21, 23, 14, 22, 36, 8, 26, 13, 43, 45, 61, 62,
            63, 44, 46, 47, 49, 48, 1, 6, 2, 4, 5, 3, 29, 27, 28, 38, 30, 33, 35, 37):
    path = os.path.join(DATA, 'newFramer_2/%d.zip' % fid)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo('%d.json' % fid, STAMP), '["1.png"]')
        z.writestr(zipfile.ZipInfo('1.png', STAMP), png(colour(fid + 200)))
# The sticker shop's banners: a pack's preview list (<pack>_1.png, _2.png).
for seed, pack in ((110, 'holiday'), (120, 'cartoon')):
    for n in range(2):
        write('shopping/banner/%s_%d.png' % (pack, n + 1), png(colour(seed + n), 32))
# Two sticker-store groups.
for seed, name, count in ((90, 'cute', 6), (100, 'shapes', 4)):
    write_zip('groups/%s.zip' % name, ['%d.data' % i for i in range(1, count + 1)], seed)
    for k, picture in enumerate(('icon', 'banner', 'image')):
        write('groups/%s/%s.png' % (name, picture), png(colour(seed + k), 32))
    for i in range(1, count + 1):
        write('groups/%s/thumbs/%d.png' % (name, i), png(colour(seed + i)))
print('data written to', DATA)
