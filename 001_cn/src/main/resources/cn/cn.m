function G = cn(data, lamda, order0, outfile)
% CN  Infers a network from data and writes its edges.
%   G = cn(data, lamda, order0, outfile)
%   data:    a matrix (one variable a row, one sample a column) or the name of a
%            whitespace-separated text file holding one.
%   lamda:   the threshold, a number or its text.
%   order0:  the highest order, a number or its text (optional).
%   outfile: where one line "i j strength" is written for each edge kept (none when empty).
%   G:       the strengths of the edges kept, upper triangle.
if nargin < 1 || isempty(data)
  error('cn: no data');
end
if ischar(data)
  if ~exist(data, 'file')
    error('cn: no such data file: %s', data);
  end
  data = load('-ascii', data);
end
if ischar(lamda)
  lamda = str2double(lamda);
end
if ~isnumeric(lamda) || ~isscalar(lamda) || isnan(lamda)
  error('cn: lamda is not a number');
end
if nargin < 3 || isempty(order0)
  [G0, G] = pca_cmi(data, lamda);
else
  if ischar(order0)
    order0 = str2double(order0);
  end
  [G0, G] = pca_cmi(data, lamda, order0);
end
[j, i] = find(G0');
if nargin >= 4 && ~isempty(outfile)
  fid = fopen(outfile, 'w');
  for k = 1:numel(i)
    fprintf(fid, '%d %d %.6g\n', i(k), j(k), G(i(k), j(k)));
  end
  fclose(fid);
end
printf('%d edges kept\n', numel(i));
end
