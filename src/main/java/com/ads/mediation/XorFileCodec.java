/*
 * Scrambles files byte by byte with XOR and restores them, using fixed absolute directories.
 * runAll XORs every non-xml file in SOURCE_DIR with the constant 99 into SECOND_DIR, then XORs
 * each file in SECOND_DIR with 99 again into TARGET_DIR. Because XOR with the same value twice
 * gives back the original byte, TARGET_DIR ends up with copies of the sources. A second scheme
 * keys each byte by its position in a 64-byte key file, which generateKeyFile writes and
 * loadKeyFile reads before each encryptFile or decryptFile call. Outputs keep the source file name
 * and overwrite any file of that name.
 */
package com.ads.mediation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;

public class XorFileCodec {

    /**
     * The key file sits inside SOURCE_DIR, which is why runAll skips names ending in xml.
     */
    static final String SOURCE_DIR = "/Users/devuser/Desktop/img1";// 加密文件目录
    static final String TARGET_DIR = "/Users/devuser/Desktop/img3";// 解密后文件存放目录
    static final String KEY_FILE_PATH = "/Users/devuser/Desktop/img1/hc.xml";// 密钥存放路径
    static final String SECOND_DIR = "/Users/devuser/Desktop/img2";
    /**
     * Number of bytes written to the key file, and the modulus for the key index.
     */
    private static final int KEY_LENGTH = 64;// 密钥长度

    public static void runAll(String[] argv){
        System.out.println("Hello World!");
        // Encoding finishes before decoding reads SECOND_DIR. An exception on any file stops the
        // rest of both passes, and the target directories must already exist, or FileOutputStream
        // throws.
        try {
            // 加密
            File sourceDir = new File(SOURCE_DIR);
            if (sourceDir.isDirectory()) {
                for (String s : sourceDir.list()){
                    if (!s.endsWith("xml")){
                        xorEncodeFile(new File(sourceDir.getPath(), s), SECOND_DIR);
                    }
                }
            }
            // 解密
            File secondDir = new File(SECOND_DIR);
            if (secondDir.isDirectory()) {
                for (String s : secondDir.list()) {
                    xorDecodeFile(new File(secondDir.getPath(), s), TARGET_DIR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 生成密钥文件
    private static void generateKeyFile() throws Exception {
        OutputStream os = new FileOutputStream(new File(KEY_FILE_PATH));
        BufferedOutputStream bos = new BufferedOutputStream(os);
        ArrayList<Integer> key = new ArrayList<Integer>(KEY_LENGTH);
        SecureRandom random = new SecureRandom();
        // 随机数填入key
        for (int i = 0; i < KEY_LENGTH; i++) {
            // nextInt(127) gives 0 to 126, so each value fits in the single byte written.
            int value = random.nextInt(127);
            key.add(value);
            bos.write(value);
        }
        bos.close();
        os.close();
    }

    // 加载密钥文件
    private static ArrayList<Integer> loadKeyFile() throws Exception {
        File key = new File(KEY_FILE_PATH);
        ArrayList<Integer> keyList = new ArrayList<Integer>(KEY_LENGTH);
        InputStream is = new FileInputStream(key);
        BufferedInputStream bis = new BufferedInputStream(is);
        int n;
        // Reads to the end of the file, so the list has as many entries as the file has bytes.
        // encryptFile and decryptFile index up to 63, so a shorter file makes key.get throw.
        while ((n = bis.read()) != -1) {
            keyList.add(n);
        }
        bis.close();
        is.close();
        return keyList;
    }

    // 加密文件
    private static void encryptFile(File sourceFile, String targetPath) throws Exception {
        // 读取密钥
        ArrayList<Integer> key = loadKeyFile();
        // The output name is the text after the last slash of the absolute path, joined onto
        // targetPath.
        String[] sm = sourceFile.getAbsolutePath().split("/");
        String realfilename = targetPath + "/" + sm[sm.length - 1];
        OutputStream os = new FileOutputStream(realfilename);
        // 被加密文件
        InputStream is = new FileInputStream(sourceFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);
        // 加密
        int n, pos = 0;
        while ((n = bis.read()) != -1) {
            // pos grows before use, so byte 1 uses key[1], byte 63 uses key[63], byte 64 uses
            // key[0] and byte 65 uses key[1] again. decryptFile steps the same way, so each byte
            // meets the same key byte.
            pos++;
            int e = key.get(pos % KEY_LENGTH);
            int value = n ^ e;
            bos.write(value);
        }
        bis.close();
        bos.close();
        os.close();
        is.close();
    }

    // 解密文件
    private static void decryptFile(File cipherFile, String targetPath) throws Exception {
        // 导入密钥
        ArrayList<Integer> key = loadKeyFile();
        String[] sm = cipherFile.getAbsolutePath().split("/");
        String realfilename = targetPath + "/" + sm[sm.length - 1];
        OutputStream os = new FileOutputStream(realfilename);
        // 待解密文件
        InputStream is = new FileInputStream(cipherFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);
        // 解密
        int n, pos = 0;
        while ((n = bis.read()) != -1) {
            pos++;
            int e = key.get(pos % KEY_LENGTH);
            // (n ^ e) ^ e equals n, so this restores what encryptFile wrote.
            int value = n ^ e;
            bos.write(value);
        }
        bis.close();
        bos.close();
        os.close();
        is.close();
    }

    private static void xorEncodeFile(File sourceFile, String targetPath) throws Exception {
        String[] sm = sourceFile.getAbsolutePath().split("/");
        String realfilename = targetPath + "/" + sm[sm.length - 1];
        OutputStream os = new FileOutputStream(realfilename);
        InputStream is = new FileInputStream(sourceFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);

        int n;
        while ((n=bis.read())!=-1){
            // Both operands are below 256, so the result stays a single byte: 0 becomes 99, and 99
            // becomes 0.
            int value = n ^ 99;
            bos.write(value);
        }

        bis.close();
        // Closing the buffered stream flushes its pending bytes to the file; without it, the tail
        // of the output would be lost.
        bos.close();
        os.close();
        is.close();
    }

    private static void xorDecodeFile(File sourceFile, String targetPath) throws Exception {
        String[] sm = sourceFile.getAbsolutePath().split("/");
        String realfilename = targetPath + "/" + sm[sm.length - 1];
        OutputStream os = new FileOutputStream(realfilename);
        InputStream is = new FileInputStream(sourceFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);

        int n;
        while ((n=bis.read())!=-1){
            // This is the same XOR as in xorEncodeFile, so running it on encoded output gives back
            // the original bytes.
            int value = n ^ 99;
            bos.write(value);
        }

        bis.close();
        bos.close();
        os.close();
        is.close();
    }
}
