/*
 * Tests ClassCN on one fixed synthetic data set. Four variables are generated: the second and
 * third each follow the one before plus noise, and the fourth is independent. They are stored both
 * as an in-memory matrix and as a temp text file with one variable per line. cn is called through
 * main, with numeric arguments, with an Object[] and with a List, and every form must find only
 * the chain edges. pca_cmi is checked at orders 0 and 1. Further tests cover construction from a
 * folder or from options, disposal, and how a function error reaches the caller.
 */
package cn;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ClassCNTest {
    /** A chain x1 -> x2 -> x3 and an independent x4, one variable a row. */
    private static double[][] sData = new double[4][300];
    private static File sDataFile;

    @BeforeClass
    public static void makeData() throws Exception {
        // Seed 7 makes the samples, and so the expected edges and strengths, the same on every
        // run.
        Random random = new Random(7);
        sDataFile = File.createTempFile("data", ".txt");
        for (int s = 0; s < 300; s++) {
            sData[0][s] = random.nextGaussian();
            // With x2 = x1 + noise and x3 = x2 + noise, x1 and x3 are correlated only through x2,
            // so a method that conditions on x2 should drop the x1-x3 pair.
            sData[1][s] = sData[0][s] + 0.5 * random.nextGaussian();
            sData[2][s] = sData[1][s] + 0.5 * random.nextGaussian();
            sData[3][s] = random.nextGaussian();
        }
        try (PrintWriter out = new PrintWriter(sDataFile)) {
            for (double[] row : sData) {
                for (double d : row) {
                    // Each value is followed by a space and each row ends the line, so every line
                    // is one variable's 300 samples.
                    out.print(d + " ");
                }
                out.println();
            }
        }
    }

    /**
     * Cuts the last space-separated field off each line, so a line such as "1 2 x" becomes "1 2"
     * and the assertions compare only the pair of indices.
     */
    private static List<String> edges(File file) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath());
        for (int i = 0; i < lines.size(); i++) {
            lines.set(i, lines.get(i).replaceAll(" \\S+$", ""));
        }
        return lines;
    }

    @Test
    public void mainWritesTheEdgesOfTheDataFile() throws Exception {
        File out = File.createTempFile("edges", ".txt");
        // These are the same four arguments cn takes in code, all passed as strings: data file,
        // 0.05, 2 and the output file.
        ClassCN.main(new String[]{sDataFile.getPath(), "0.05", "2", out.getPath()});
        assertEquals(Arrays.asList("1 2", "2 3"), edges(out));
    }

    @Test
    public void cnInAllThreeForms() throws Exception {
        ClassCN classCN = new ClassCN();
        File out = File.createTempFile("edges", ".txt");
        // Asks for one output. Matrix indices are zero-based while the edges file is one-based, so
        // strengths[0][1] corresponds to the line "1 2", and the zero at [0][2] is the indirect
        // x1-x3 pair.
        double[][] strengths = (double[][])classCN.cn(1, sData, 0.05, 2, out.getPath())[0];
        assertTrue(strengths[0][1] > 0 && strengths[1][2] > 0 && strengths[0][2] == 0);
        assertEquals(Arrays.asList("1 2", "2 3"), edges(out));

        Object[] lhs = new Object[1];
        // In the Object[] form, lhs has one slot that receives the output, every argument is a
        // string, and the output path is empty; the result must equal the numeric form within
        // 1e-9.
        classCN.cn(lhs, new Object[]{sDataFile.getPath(), "0.05", "2", ""});
        assertEquals(strengths[1][2], ((double[][])lhs[0])[1][2], 1e-9);
        List<Object> lhsList = Arrays.asList(new Object[1]);
        // The List form passes null for the last two arguments and must still give the same
        // strength for x2-x3.
        classCN.cn(lhsList, Arrays.asList(sData, 0.05, null, null));
        assertEquals(strengths[1][2], ((double[][])lhsList.get(0))[1][2], 1e-9);
        classCN.dispose();
    }

    @Test
    public void pcaCmiKeepsTheIndirectEdgeAtOrderZeroAndLosesItAtOrderOne() throws Exception {
        ClassCN classCN = new ClassCN();
        // Requests three outputs. At order 0, the indirect pair x1-x3 is still marked 1 while the
        // independent pair x1-x4 is 0.
        Object[] order0 = classCN.pca_cmi(3, sData, 0.05, 0);
        assertEquals(1.0, ((double[][])order0[0])[0][2], 0);
        assertEquals(0.0, ((double[][])order0[0])[0][3], 0);
        assertEquals(0.0, ((double[][])order0[2])[0][0], 0);

        // At order 1, x1-x3 drops to 0 in the first two outputs, x2-x3 stays 1, and the third
        // output's first entry changes from 0 to 1.
        Object[] order1 = classCN.pca_cmi(3, sData, 0.05, 1);
        assertEquals(0.0, ((double[][])order1[0])[0][2], 0);
        assertEquals(0.0, ((double[][])order1[1])[0][2], 0);
        assertEquals(1.0, ((double[][])order1[0])[1][2], 0);
        assertEquals(1.0, ((double[][])order1[2])[0][0], 0);
        classCN.dispose();
    }

    @Test
    public void componentFromAFolderAndFromOptionsWithNoSource() throws Exception {
        // The folder path is relative, so this test only passes when run from the module's root
        // directory.
        ClassCN fromFolder = new ClassCN("src/main/resources/cn");
        ClassCN fromOptions = new ClassCN(new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE));
        assertEquals(3, fromFolder.pca_cmi(3, sData, 0.05, 1).length);
        assertEquals(3, fromOptions.pca_cmi(3, sData, 0.05, 1).length);
        fromFolder.dispose();
        fromOptions.dispose();
    }

    @Test
    public void disposeAndDisposeAllInstances() throws Exception {
        ClassCN first = new ClassCN();
        ClassCN second = new ClassCN();
        first.dispose();
        assertFails(first);
        // disposeAllInstances must also dispose second, which was never disposed on its own.
        ClassCN.disposeAllInstances();
        assertFails(second);
    }

    private static void assertFails(ClassCN classCN) {
        try {
            classCN.pca_cmi(3, sData, 0.05, 1);
            // fail throws an AssertionError, not an MWException, so the catch below cannot swallow
            // it.
            fail("a disposed instance ran a function");
        } catch (MWException expected) {
        }
    }

    @Test
    public void anErrorInTheFunctionReachesTheCaller() throws Exception {
        try {
            // A missing data file must surface as an MWException whose message carries the
            // function's own error text.
            new ClassCN().cn(1, "/no/such/file", 0.05, 2, "");
            fail("no MWException");
        } catch (MWException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("cn: no such data file: /no/such/file"));
        }
    }
}
