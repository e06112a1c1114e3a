package com.dranedor.loaaffirmation
