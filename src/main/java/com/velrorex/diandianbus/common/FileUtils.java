package com.velrorex.diandianbus.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 写文本文件，目录不存在时创建
     *
     * @param append true追加，false覆盖
     */
    public static void WriterTxtFile(String dir, String fileName, String content, boolean append) throws IOException {
        new File(dir).mkdirs();
        Writer writer = new OutputStreamWriter(new FileOutputStream(dir + fileName, append), "UTF-8");
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
