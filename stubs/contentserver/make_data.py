#!/usr/bin/env python3
# Makes the stand-in content server's data folder (run once: python3 make_data.py).
# Every image is a tiny solid-colour PNG; files the app names .webp or .jpg hold PNG bytes too
# (Android's decoders go by content, not by name).
#   stickers/<category>.zip          sticker categories (ResourceManager.downloadSticker), entries as
#                                    the pickers name them: 01.png.. (padded) or 1.png.. (cartoon)
#   shopping/bg_sticker_2/<c>.webp   category banners (ResourceManager.downloadBanner)
#   shopping/banner/<pack>[_<n>].png shop banners of the packs (json/shop/shop_sticker.json, shop_bg.json)
#   background_2/<name>.zip          a background pack, entries 1.jpg..N.jpg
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
# BackgroundType.TOY: 20 backgrounds 1.jpg..20.jpg.
write_zip('background_2/toy.zip', ['%d.jpg' % i for i in range(1, 21)], 60)
# The shops' banners: a pack's preview list (<pack>_1.png, _2.png); a background pack's page
# also shows a header (<pack>.png).
for seed, pack, suffixes in ((110, 'holiday', ('_1', '_2')), (120, 'cartoon', ('_1', '_2')), (130, 'toy', ('', '_1', '_2'))):
    for n, suffix in enumerate(suffixes):
        write('shopping/banner/%s%s.png' % (pack, suffix), png(colour(seed + n), 32))
# Two sticker-store groups.
for seed, name, count in ((90, 'cute', 6), (100, 'shapes', 4)):
    write_zip('groups/%s.zip' % name, ['%d.data' % i for i in range(1, count + 1)], seed)
    for k, picture in enumerate(('icon', 'banner', 'image')):
        write('groups/%s/%s.png' % (name, picture), png(colour(seed + k), 32))
    for i in range(1, count + 1):
        write('groups/%s/thumbs/%d.png' % (name, i), png(colour(seed + i)))
print('data written to', DATA)
