// Stand-in for the component runtime's MWMCR (the real runtime can't be had): each function call
// is handed to GNU Octave's octave-cli with the component's folder on its path.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * A runtime instance of one component. Inputs go to Octave as: String as char, Number and
 * Boolean as scalars, double[] as a row, double[][] as a matrix, null as []. Outputs come back
 * as double[][], a char output as String.
 */
public class MWMCR implements Disposable {
    private final File fFolder;
    private boolean fDisposed = false;

    private MWMCR(File folder) {
        fFolder = folder;
    }

    public static MWMCR newInstance(MWComponentOptions options, Class cls, String name, String id, int[] version) throws MWException {
        if (options.getCtfSource() == null) {
            throw new MWException("No archive source for component " + name);
        }
        return new MWMCR(options.getCtfSource().getComponentFolder(options.getExtractLocation(), id));
    }

    /**
     * An empty rhs stands for the declared number of empty inputs.
     */
    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs.length == 0 ? new Object[signature.numInputs] : rhs);
    }

    /**
     * Calls the function with rhs as inputs, asking for lhs.size() outputs, which are stored in lhs.
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        // Outputs are stored in lhs as double[][] or String here, whereas the real runtime fills
        // lhs with MWArray objects such as MWNumericArray.
        List<Object> outputs = call(signature, lhs.size(), rhs);
        for (int i = 0; i < outputs.size(); i++) {
            lhs.set(i, outputs.get(i));
        }
    }

    /**
     * Runs the function as a program: the arguments are char inputs, no output is asked for.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        call(signature, 0, Arrays.asList((Object[])args));
    }

    /**
     * Here disposing only sets a flag that makes every later call fail, while the real runtime's
     * dispose releases the runtime instance it holds.
     */
    public void dispose() {
        fDisposed = true;
    }

    private List<Object> call(MWFunctionSignature signature, int nargout, List rhs) throws MWException {
        if (fDisposed) {
            throw new MWException("The runtime instance was disposed");
        }
        if (rhs.size() > signature.numInputs && !signature.hasVarargin) {
            throw new MWException(signature.name + ": too many inputs, " + rhs.size() + " given, " + signature.numInputs + " allowed");
        }
        if (nargout > signature.numOutputs && !signature.hasVarargout) {
            throw new MWException(signature.name + ": too many outputs, " + nargout + " asked, " + signature.numOutputs + " allowed");
        }
        File script = null;
        File results = null;
        File errors = null;
        try {
            script = File.createTempFile("mcr", ".m");
            results = File.createTempFile("mcr", ".out");
            errors = File.createTempFile("mcr", ".err");
            StringBuilder code = new StringBuilder("addpath(" + toOctave(fFolder.getPath()) + ");\n");
            StringBuilder outs = new StringBuilder();
            for (int i = 1; i <= nargout; i++) {
                outs.append(i > 1 ? ", " : "").append("mcr_out").append(i);
            }
            if (nargout > 0) {
                code.append("[").append(outs).append("] = ");
            }
            code.append(signature.name).append("(");
            for (int i = 0; i < rhs.size(); i++) {
                code.append(i > 0 ? ", " : "").append(toOctave(rhs.get(i)));
            }
            code.append(");\nmcr_fid = fopen(").append(toOctave(results.getPath())).append(", 'w');\n");
            code.append("for mcr_v = {").append(outs).append("}\n  mcr_v = mcr_v{1};\n");
            code.append("  fprintf(mcr_fid, '%d %d %d\\n', ischar(mcr_v), rows(mcr_v), columns(mcr_v));\n");
            code.append("  fprintf(mcr_fid, '%.17g\\n', double(mcr_v).');\nend\nfclose(mcr_fid);\n");
            Files.write(script.toPath(), code.toString().getBytes(StandardCharsets.UTF_8));

            ProcessBuilder builder = new ProcessBuilder("octave-cli", "-qf", "--no-history", script.getPath());
            builder.redirectError(errors);
            Process process = builder.start();
            process.getOutputStream().close();
            try (InputStream out = process.getInputStream()) {
                out.transferTo(System.out);
            }
            System.out.flush();
            String errorText = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim();
            if (process.waitFor() != 0) {
                throw new MWException(errorText.isEmpty() ? signature.name + " failed" : errorText);
            }
            if (!errorText.isEmpty()) {
                System.err.println(errorText);
            }
            return readOutputs(results);
        } catch (IOException e) {
            throw new MWException("Cannot run octave-cli: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new MWException("Interrupted while running " + signature.name, e);
        } finally {
            for (File f : new File[]{script, results, errors}) {
                if (f != null) {
                    f.delete();
                }
            }
        }
    }

    private static List<Object> readOutputs(File results) throws IOException {
        List<Object> outputs = new ArrayList<Object>();
        try (Scanner in = new Scanner(results, "US-ASCII")) {
            while (in.hasNext()) {
                boolean isChar = in.nextInt() == 1;
                int rows = in.nextInt();
                int columns = in.nextInt();
                double[][] value = new double[rows][columns];
                StringBuilder text = new StringBuilder();
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < columns; c++) {
                        value[r][c] = Double.parseDouble(in.next().replace("Inf", "Infinity"));
                        text.append((char)value[r][c]);
                    }
                }
                outputs.add(isChar ? text.toString() : value);
            }
        }
        return outputs;
    }

    private static String toOctave(Object value) throws MWException {
        if (value == null) {
            return "[]";
        }
        if (value instanceof String) {
            // Passed as its UTF-8 bytes, so no character needs quoting
            StringBuilder text = new StringBuilder("char([");
            for (byte b : ((String)value).getBytes(StandardCharsets.UTF_8)) {
                text.append(b & 0xff).append(' ');
            }
            return text.append("])").toString();
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Number) {
            return toOctave(((Number)value).doubleValue());
        }
        if (value instanceof double[]) {
            return toOctave(new double[][]{(double[])value});
        }
        if (value instanceof double[][]) {
            StringBuilder text = new StringBuilder("[");
            for (double[] row : (double[][])value) {
                for (double d : row) {
                    text.append(toOctave(d)).append(' ');
                }
                text.append(";");
            }
            return text.append("]").toString();
        }
        throw new MWException("Cannot pass a " + value.getClass().getName() + " to a component function");
    }

    private static String toOctave(double d) {
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Inf" : "-Inf";
        }
        return Double.toString(d);
    }
}
