function [G, Gval, order] = pca_cmi(data, lamda, order0)
% PCA_CMI  Network inference by path consistency with conditional mutual information.
%   [G, Gval, order] = pca_cmi(data, lamda, order0)
%   data:   one variable a row, one sample a column.
%   lamda:  an edge goes when its (conditional) mutual information is below lamda.
%   order0: the highest order run (optional).
%   G:      0/1 adjacency of the edges kept, upper triangle.
%   Gval:   their strengths, upper triangle.
%   order:  the last order run.
n = size(data, 1);
G = ones(n) - eye(n);
Gval = zeros(n);
order = 0;
% Order 0: mutual information of each pair
for i = 1:n-1
  for j = i+1:n
    Gval(i, j) = mi(data, i, j, []);
    Gval(j, i) = Gval(i, j);
    if Gval(i, j) < lamda
      G(i, j) = 0;
      G(j, i) = 0;
    end
  end
end
removed = any(G(:) == 0 & ~eye(n)(:));
% Order k: mutual information conditioned on k variables adjacent to both ends
while removed && (nargin < 3 || order + 1 <= order0)
  order = order + 1;
  removed = false;
  for i = 1:n-1
    for j = i+1:n
      if G(i, j)
        common = find(G(i, :) & G(j, :));
        if numel(common) >= order
          sets = nchoosek(common, order);
          cmi = zeros(size(sets, 1), 1);
          for s = 1:size(sets, 1)
            cmi(s) = mi(data, i, j, sets(s, :));
          end
          Gval(i, j) = min(cmi);
          Gval(j, i) = Gval(i, j);
          if Gval(i, j) < lamda
            G(i, j) = 0;
            G(j, i) = 0;
            removed = true;
          end
        end
      end
    end
  end
end
G = triu(G, 1);
Gval = triu(Gval, 1) .* G;
end

function I = mi(data, i, j, S)
% Gaussian estimate of I(i;j|S); with S empty, of I(i;j)
d = @(rows) det(cov(data(rows, :)'));
if isempty(S)
  I = 0.5 * log(d(i) * d(j) / d([i j]));
else
  I = 0.5 * log(d([i S]) * d([j S]) / (d(S) * d([i j S])));
end
end
